/*
 * Serializable question with text, image, answer and an Options object that holds exactly four
 * choice strings, A to D.
 */
package com.base.basesdk.data.response.colleage;

import java.io.Serializable;

public class CollegeQuestion implements Serializable {

    public String qid;
    public String question;
    public String img;
    public String answer;
    public Options options;

    public static class Options implements Serializable {
        public String A;
        public String B;
        public String C;
        public String D;
    }
}
