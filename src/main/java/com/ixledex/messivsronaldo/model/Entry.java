package com.ixledex.messivsronaldo.model;

import java.io.Serializable;

/**
 * Serializable so an entry can be passed whole between components; the nested Author and Details
 * must stay Serializable too, or writing an Entry fails at runtime.
 */
public class Entry implements Serializable {
    private Author author;
    private String title;
    private Details details;

    /**
     * No argument is checked, so any field may be null and callers of the getters must allow for
     * that.
     */
    public Entry(Author author, String title, Details details) {
        this.author = author;
        this.title = title;
        this.details = details;
    }

    public Author getAuthor() {
        return author;
    }

    public String getTitle() {
        return title;
    }

    public Details getDetails() {
        return details;
    }

    /**
     * Static nested class, so it holds no reference to an enclosing Entry and serializes on its
     * own.
     */
    public static class Author implements Serializable {
        private String name;
        private String role;
        private String summary;

        public Author(String name, String role, String summary) {
            this.name = name;
            this.role = role;
            this.summary = summary;
        }

        public String getName() {
            return name;
        }

        public String getRole() {
            return role;
        }

        public String getSummary() {
            return summary;
        }
    }

    /**
     * Separate title from the outer Entry title; the two are never compared or synced here. The
     * date is kept as plain text and not parsed.
     */
    public static class Details implements Serializable {
        private String title;
        private String date;
        private String location;
        private String description;
        private String source;

        public Details(String title, String date, String location, String description, String source) {
            this.title = title;
            this.date = date;
            this.location = location;
            this.description = description;
            this.source = source;
        }

        public String getTitle() {
            return title;
        }

        public String getDate() {
            return date;
        }

        public String getLocation() {
            return location;
        }

        public String getDescription() {
            return description;
        }

        public String getSource() {
            return source;
        }
    }
}
