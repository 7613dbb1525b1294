/*
 * Gson holder for the current-term reply; the term id is read through getTerm().getId().
 */
package com.selvabex.app.login;

/**
 * The getCurrentTerm reply (gson): {"term":{"id":...}}.
 */
public class TermId {

    private Term term;

    public Term getTerm() {
        return term;
    }

    public static class Term {
        private String id;

        public String getId() {
            return id;
        }
    }
}
