/*
 * Holds a list of cover strings and, unlike most sibling models, is not Serializable.
 */
package com.base.basesdk.data.response.circle;

import java.util.List;

public class ClubBgResponse {


    public List<String> covers;
}
