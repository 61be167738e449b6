/*
 * Declares an empty class with no fields or methods beyond the default constructor.
 */
package com.oblatix.net.api;

public class ThirdApi {


}
