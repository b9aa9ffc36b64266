/*
 * Mutable holder pairing a header string with a values string; setVelues fills the values field.
 */
package com.pelleren.libs.v2.models.redeem;

public class SplitUrlQueryModel {
  private String header;
  private String values;

  public void setHeader(String header) {
    this.header = header;
  }

  public void setVelues(String values) {
    this.values = values;
  }

  public String getHeader() {
    return header;
  }

  public String getValues() {
    return values;
  }


}
