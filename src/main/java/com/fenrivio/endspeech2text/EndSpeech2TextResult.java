/*
 * Holds one speech-to-text result and its optional translation: parent and task ids, a role,
 * source and target languages and texts, sentence timing, end flags and a creation timestamp.
 * Callers fill it through the setters. reset lets one instance be reused for the next sentence
 * while its identity and language settings are kept.
 */
package com.fenrivio.endspeech2text;

import androidx.annotation.Keep;

@Keep
public class EndSpeech2TextResult {
    public EndSpeech2TextResult() {
    }

    /**
     * Sets only identity, languages and role; the texts stay null, the flags false and the four
     * sentence Long fields null until they are set.
     */
    public EndSpeech2TextResult(String parentId, String taskId, String sourceLanguage, String targetLanguage, int role) {
        this.parentId = parentId;
        this.taskId = taskId;
        this.sourceLanguage = sourceLanguage;
        this.targetLanguage = targetLanguage;
        this.role = role;
    }

    private String parentId;
    private String taskId;
    /**
     * Stays 1 when the no-argument constructor is used.
     */
    private int role = 1;
    private String sourceLanguage;
    private String targetLanguage;
    private String sourceText;
    private String targetText;
    /**
     * Stamped in epoch milliseconds when the object is created, and again by reset.
     */
    private long createTime = System.currentTimeMillis();
    private boolean sentenceEnd;
    private boolean transcriptionCompleted;
    /**
     * Boxed Longs, so these four read as null until they are set or until reset turns them into 0.
     */
    private Long sentenceId;
    private Long sentenceBeginAt;
    private Long sentenceEndAt;
    private Long sentenceDuration;

    public long getCreateTime() {
        return createTime;
    }

    public String getParentId() {
        return parentId;
    }

    public int getRole() {
        return role;
    }

    public Long getSentenceBeginAt() {
        return sentenceBeginAt;
    }

    public Long getSentenceDuration() {
        return sentenceDuration;
    }

    public Long getSentenceEndAt() {
        return sentenceEndAt;
    }

    public Long getSentenceId() {
        return sentenceId;
    }

    public String getSourceLanguage() {
        return sourceLanguage;
    }

    public String getSourceText() {
        return sourceText;
    }

    public String getTargetLanguage() {
        return targetLanguage;
    }

    public String getTargetText() {
        return targetText;
    }

    public String getTaskId() {
        return taskId;
    }

    public boolean isSentenceEnd() {
        return sentenceEnd;
    }

    public boolean isTranscriptionCompleted() {
        return transcriptionCompleted;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setSentenceBeginAt(Long sentenceBeginAt) {
        this.sentenceBeginAt = sentenceBeginAt;
    }

    public void setSentenceDuration(Long sentenceDuration) {
        this.sentenceDuration = sentenceDuration;
    }

    public void setSentenceEnd(boolean sentenceEnd) {
        this.sentenceEnd = sentenceEnd;
    }

    public void setSentenceEndAt(Long sentenceEndAt) {
        this.sentenceEndAt = sentenceEndAt;
    }

    public void setSentenceId(Long sentenceId) {
        this.sentenceId = sentenceId;
    }

    public void setSourceLanguage(String sourceLanguage) {
        this.sourceLanguage = sourceLanguage;
    }

    public void setSourceText(String sourceText) {
        this.sourceText = sourceText;
    }

    public void setTargetLanguage(String targetLanguage) {
        this.targetLanguage = targetLanguage;
    }

    public void setTargetText(String targetText) {
        this.targetText = targetText;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTranscriptionCompleted(boolean transcriptionCompleted) {
        this.transcriptionCompleted = transcriptionCompleted;
    }

    /**
     * Clears per-sentence state only: parentId, taskId, role and both languages survive. Texts
     * become empty strings rather than null, and the Long fields become 0 rather than null, so
     * after a reset callers see 0 and "" where a fresh object would give null.
     */
    public void reset() {
        sourceText = "";
        targetText = "";
        sentenceId = 0L;
        createTime = System.currentTimeMillis();
        sentenceEnd = false;
        transcriptionCompleted = false;
        sentenceBeginAt = 0L;
        sentenceEndAt = 0L;
        sentenceDuration = 0L;
    }
}
