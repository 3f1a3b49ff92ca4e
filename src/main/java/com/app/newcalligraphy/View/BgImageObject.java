/*
 * Holds one background image's path as a plain public field.
 */
package com.app.newcalligraphy.View;

public class BgImageObject {

    public String image_path;
}
