/*
 * Plain bean holding a name and a task_id string with their accessors; @Keep keeps these member
 * names through shrinking.
 */
package com.hi.translate.http.core;

import androidx.annotation.Keep;

@Keep
public class HiWSHeader {

    private String name;
    private String task_id;

    public String getName() {
        return name;
    }

    public String getTask_id() {
        return task_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }
}
