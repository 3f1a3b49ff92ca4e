/*
 * Callback that FragmentFont2 calls with the category and the full asset path of the chosen font.
 */
package com.app.newcalligraphy.Interfaces;

public interface OnTextFontSelected {
    void onFontsText(String fontCtgnm,String fontNm);
}
