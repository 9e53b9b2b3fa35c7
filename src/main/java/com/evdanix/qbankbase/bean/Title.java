package com.evdanix.qbankbase.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One question of a paper. Templates: 1 single choice, 2 multiple choice, 3 true/false, 10
 * indefinite choice (all answered by options); 4 material with sub-questions (dataTitles); 9
 * classification (fenlu groups); the others are answered in words and evaluated by the user.
 * titleState: 0 not answered, 1 right, 2 wrong, 3 answered (not graded yet), -100 scored by the
 * user. Audio progress runs 0..1000.
 */
public class Title {
    private int titleId;
    private int titleTemplate;
    private String titleDes;
    private List<Option> options;
    private String userAnswer;
    private String rightAnswer;
    private String analyze;
    private double score;
    private double userScore;
    private int titleState;
    private boolean collected;
    private String titleAudioDes;
    private String titleAudioAnalyze;
    private String titleVideoAnalyze;
    private List<Point> points;
    private List<Title> dataTitles;
    private List<FenluGroup> fenluGroups;
    private List<FenluGroup> userFenluAnswers;
    private transient int currentProgress;
    private transient int totalTime;

    public int getTitleId() {
        return titleId;
    }

    public int getTitleTemplate() {
        return titleTemplate;
    }

    public String getTitleDes() {
        return titleDes;
    }

    public List<Option> getOptions() {
        return options;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }

    public String getRightAnswer() {
        return rightAnswer;
    }

    public String getAnalyze() {
        return analyze;
    }

    public double getScore() {
        return score;
    }

    public double getUserScore() {
        return userScore;
    }

    public void setUserScore(double userScore) {
        this.userScore = userScore;
    }

    public int getTitleState() {
        return titleState;
    }

    public void setTitleState(int titleState) {
        this.titleState = titleState;
    }

    public boolean isCollected() {
        return collected;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    public String getTitleAudioDes() {
        return titleAudioDes;
    }

    public String getTitleAudioAnalyze() {
        return titleAudioAnalyze;
    }

    public String getTitleVideoAnalyze() {
        return titleVideoAnalyze;
    }

    public List<Point> getPoints() {
        return points;
    }

    public List<Title> getDataTitles() {
        return dataTitles;
    }

    public int getCurrentProgress() {
        return currentProgress;
    }

    public void setCurrentProgress(int currentProgress) {
        this.currentProgress = currentProgress;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    /** True for the templates answered by options. */
    public boolean isChoice() {
        return titleTemplate == 1 || titleTemplate == 2 || titleTemplate == 3 || titleTemplate == 10;
    }

    /** Answered: an option or words given, the classification started, or every sub-question answered. */
    public boolean isAnswered() {
        if (titleTemplate == 4 && dataTitles != null && !dataTitles.isEmpty()) {
            for (Title t : dataTitles) {
                if (!t.isAnswered()) return false;
            }
            return true;
        }
        if (titleTemplate == 9) {
            if (userFenluAnswers == null) return false;
            for (FenluGroup g : userFenluAnswers) {
                if (g.getItems() != null && !g.getItems().isEmpty()) return true;
            }
            return false;
        }
        return userAnswer != null && !userAnswer.isEmpty();
    }

    /** The user's classification; the groups with their names and no items when nothing is placed yet. */
    public List<FenluGroup> getUserFenluAnswers() {
        if (userFenluAnswers == null) {
            userFenluAnswers = new ArrayList<>();
            if (fenluGroups != null) {
                for (FenluGroup g : fenluGroups) {
                    userFenluAnswers.add(new FenluGroup(g.getName(), new ArrayList<String>()));
                }
            }
        }
        return userFenluAnswers;
    }

    /** Keeps the user's classification while the paper can still be answered (state 0 or 2). */
    public void setUserFenluAnswers(List<FenluGroup> groups, int paperState) {
        if (paperState == 0 || paperState == 2) {
            userFenluAnswers = groups;
            titleState = 3;
        }
    }

    public static class Option {
        private String key;
        private String text;

        public String getKey() {
            return key;
        }

        public String getText() {
            return text;
        }
    }

    /** A knowledge point of the question. */
    public static class Point {
        private long id;
        private String name;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /** A group of a classification question and the items placed in it. */
    public static class FenluGroup {
        private String name;
        private List<String> items;

        public FenluGroup(String name, List<String> items) {
            this.name = name;
            this.items = items;
        }

        public String getName() {
            return name;
        }

        public List<String> getItems() {
            return items;
        }
    }
}
