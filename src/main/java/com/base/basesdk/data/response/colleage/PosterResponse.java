/*
 * Holds a list of poster image strings and nothing else.
 */
package com.base.basesdk.data.response.colleage;

import java.util.ArrayList;

public class PosterResponse {

    public ArrayList<String> images;
}
