/*
 * Holds an emoji's path and whether it is currently selected.
 */
package com.app.newcalligraphy.View;

public class EmojiObject {

    public String emoji_path;
    public boolean isSelected = false;
}
