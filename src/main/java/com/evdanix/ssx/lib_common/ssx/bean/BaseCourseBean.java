/*
 * An empty base type for the course list's rows; CourseBannerBean extends it.
 */
package com.evdanix.ssx.lib_common.ssx.bean;

public class BaseCourseBean {
}
