/*
 * Declares an empty public class with no fields or methods.
 */
package com.youku.middlewareservice.provider.ut;

public class TBSConstants {

}
