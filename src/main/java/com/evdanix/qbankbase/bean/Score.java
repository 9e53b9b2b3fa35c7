package com.evdanix.qbankbase.bean;

import java.util.List;

/**
 * Target scores of a subject: the recommended one, the user's, the full score and the choices.
 */
public class Score {
    private double recScore;
    private double userScore;
    private double fullScore;
    private List<TargetScore> targetScoreList;

    public double getRecScore() {
        return recScore;
    }

    public double getUserScore() {
        return userScore;
    }

    public double getFullScore() {
        return fullScore;
    }

    public List<TargetScore> getTargetScoreList() {
        return targetScoreList;
    }

    public static class TargetScore {
        private double score;

        public double getScore() {
            return score;
        }
    }
}
