/*
 * One record holding a day label, a title and a preformatted number string.
 */
package com.base.basesdk.data.response.colleage;

public class UserCreditScholarshipRecord {
    public String day;
    public String title;
    public String number_format;
}
