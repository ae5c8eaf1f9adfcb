/*
 * Holds one MOBResult in the field result, read and written through its getter and setter.
 */
package at.rensavel.model.service;

import at.rensavel.mobile.model.MOBResult;

public class MOBResultRoot {

    MOBResult result;

    public MOBResult getResult() {
        return result;
    }

    public void setResult(MOBResult result) {
        this.result = result;
    }

}
