/*
 * Holds a background category's name and path as plain public fields.
 */
package com.app.newcalligraphy.View;

public class BgCatObject {

    public String cat_name,cat_path;
}
