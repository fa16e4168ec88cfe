/*
 * Serializable holder for a single avatar string.
 */
package com.base.basesdk.data.response.mineResponse;

import java.io.Serializable;

public class PostBabiesAvatarsResponse implements Serializable {
    public String avatar;
}
