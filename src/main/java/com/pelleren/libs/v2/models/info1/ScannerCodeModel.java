/*
 * Wraps a list of strings named scan_code; the constructor and setter keep the passed list, and
 * getscan_code returns it without copying, null until set.
 */
package com.pelleren.libs.v2.models.info1;

import java.util.ArrayList;

public class ScannerCodeModel {

    ArrayList<String> scan_code;

    public ScannerCodeModel() {
    }

    public ScannerCodeModel(ArrayList<String> scan_code) {
        this.scan_code = scan_code;
    }

    public ArrayList<String> getscan_code() {
        return scan_code;
    }

    public void setscan_code(ArrayList<String> scan_code) {
        this.scan_code = scan_code;
    }

}
