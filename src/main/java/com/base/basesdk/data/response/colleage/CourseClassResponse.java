/*
 * A BasePageResponse specialized to CourseClass entries, with no members of its own.
 */
package com.base.basesdk.data.response.colleage;

import com.base.basesdk.data.response.BasePageResponse;

public class CourseClassResponse extends BasePageResponse<CourseClass> {
}
