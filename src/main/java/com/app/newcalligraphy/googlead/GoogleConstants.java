/*
 * Lists the states a native ad loader moves through: DEFAULT, LOADING, SUCCESS and FAILURE.
 */
package com.app.newcalligraphy.googlead;

public class GoogleConstants {

    public enum eConst {
        DEFAULT,LOADING,SUCCESS,FAILURE
    }

}
