package com.easemob.helpdeskdemo.utils;

/**
 * Agent the host app may hand to EasemobLogic.setCourseSetAgent; the module calls nothing on it.
 */
public interface CourseSetAgent {
}
