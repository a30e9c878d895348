package com.fenrivio.translate.offline;

import androidx.annotation.Keep;

/**
 * Progress of one offline translation task, identified by its task id.
 */
@Keep
public interface ITranslateCallback {

    void onStart(String taskId);

    void translateCancel(String taskId);

    void translateFailed(String taskId, String originText, String errorMsg);

    void translateStream(String taskId, String originText, String translateText);

    void translateSuccess(String taskId, String originText, String translateText);
}
