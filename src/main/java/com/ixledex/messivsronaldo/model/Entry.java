/*
 * Holds one set of player statistics as a serializable value object: an Entry groups an assists
 * figure with an Author of appearance and minute figures and a Details of goal figures. Every
 * figure is a String stored exactly as given, and only the constructors assign the fields, so the
 * values are fixed once built.
 */
package com.ixledex.messivsronaldo.model;

import java.io.Serializable;

/**
 * Serializable lets an Entry be passed or stored whole; this works only because both nested types
 * are Serializable too, otherwise serialization would throw NotSerializableException.
 */
public class Entry implements Serializable {
    private Author author;
    private String assists;
    private Details details;

    public Entry(Author author, String assists, Details details) {
        this.author = author;
        this.assists = assists;
        this.details = details;
    }

    public Author getAuthor() {
        return author;
    }

    public String getAssists() {
        return assists;
    }

    public Details getDetails() {
        return details;
    }

    /**
     * Static nested, so an Author holds no reference to an enclosing Entry and can be built alone
     * as new Entry.Author(...).
     */
    public static class Author implements Serializable {
        private String appearances;
        private String minutesPlayed;
        private String goalsPerMinute;

        public Author(String appearances, String minutesPlayed, String goalsPerMinute) {
            this.appearances = appearances;
            this.minutesPlayed = minutesPlayed;
            this.goalsPerMinute = goalsPerMinute;
        }

        public String getAppearances() {
            return appearances;
        }

        public String getMinutesPlayed() {
            return minutesPlayed;
        }

        public String getGoalsPerMinute() {
            return goalsPerMinute;
        }
    }

    /**
     * The goal figures, kept as plain text and not parsed.
     */
    public static class Details implements Serializable {
        private String goals;
        private String penalties;
        private String missedPenalties;
        private String hatTricks;
        private String goalRatio;

        public Details(String goals, String penalties, String missedPenalties, String hatTricks, String goalRatio) {
            this.goals = goals;
            this.penalties = penalties;
            this.missedPenalties = missedPenalties;
            this.hatTricks = hatTricks;
            this.goalRatio = goalRatio;
        }

        public String getGoals() {
            return goals;
        }

        public String getPenalties() {
            return penalties;
        }

        public String getMissedPenalties() {
            return missedPenalties;
        }

        public String getHatTricks() {
            return hatTricks;
        }

        public String getGoalRatio() {
            return goalRatio;
        }
    }
}
