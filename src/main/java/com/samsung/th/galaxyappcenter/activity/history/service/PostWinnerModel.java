/*
 * Holds the winner-check response that PostWinnerAsynctask fills with Gson. With no annotations,
 * Gson matches JSON keys to these capitalized field names, so renaming a field changes which key
 * it reads.
 */
package com.samsung.th.galaxyappcenter.activity.history.service;

/**
 * Post winner model
 */

public class PostWinnerModel {
  private String Serial;
  private boolean HasWinner;
  private String WinnerMessage;
  private boolean IsWinner;

  public String getSerial() {
    return Serial;
  }

  public void setSerial(String serial) {
    Serial = serial;
  }

  public void setHasWinner(boolean hasWinner) {
    HasWinner = hasWinner;
  }

  public void setWinnerMessage(String winnerMessage) {
    WinnerMessage = winnerMessage;
  }

  public void setIsWinner(boolean winner) {
    IsWinner = winner;
  }

  public boolean isHasWinner() {
    return HasWinner;
  }

  public String getWinnerMessage() {
    return WinnerMessage;
  }

  public boolean isWinner() {
    return IsWinner;
  }
}
