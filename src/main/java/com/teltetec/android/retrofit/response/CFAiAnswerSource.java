/*
 * Gson model for an AI answer: the answer text plus two lists of CFAiAnswerSourceData read from
 * source_data and matched_article_ids. Fields are bound by @SerializedName only, with no @Expose,
 * so a Gson built to require @Expose skips them; absent keys leave null.
 */
package com.teltetec.android.retrofit.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CFAiAnswerSource {
    @SerializedName("source_data")
    private List<CFAiAnswerSourceData> sourceData;
    @SerializedName("answer")
    private String answer;
    @SerializedName("matched_article_ids")
    private List<CFAiAnswerSourceData> matchedArticleIds;

    public List<CFAiAnswerSourceData> getSourceData() {
        return sourceData;
    }

    public void setSourceData(List<CFAiAnswerSourceData> sourceData) {
        this.sourceData = sourceData;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public List<CFAiAnswerSourceData> getMatchedArticleIds() {
        return matchedArticleIds;
    }

    public void setMatchedArticleIds(List<CFAiAnswerSourceData> matchedArticleIds) {
        this.matchedArticleIds = matchedArticleIds;
    }
}
