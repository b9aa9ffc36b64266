/*
 * Result of a survey submission that carries points, a baht amount, two messages and badge and
 * mission lists, which callers read through getters. Instances are made only through the nested
 * Builder. Callers set whichever values they have with the with-methods, each of which returns the
 * same Builder for chaining. They then call build, which copies every builder field into a new
 * instance through the private constructor.
 */
package com.pelleren.libs.v2.models.survey;

import java.util.ArrayList;

public class ActionSubmitSurveyModel {
  long point;
  long baht = -1;
  String adsMessage;
  String privilegeMessage;
  /**
   * The element type comes from SubmitSurveyModel, so both lists hold the same kind of entry.
   */
  ArrayList<SubmitSurveyModel.BuzzebeesEntity.BadgesAndMissionEntity> badges;
  ArrayList<SubmitSurveyModel.BuzzebeesEntity.BadgesAndMissionEntity> missions;

  private ActionSubmitSurveyModel(Builder builder) {
    point = builder.point;
    baht = builder.baht;
    adsMessage = builder.adsMessage;
    privilegeMessage = builder.privilegeMessage;
    // The list references are kept as given, so changes made to those lists after build show
    // through getBadges and getMissions.
    badges = builder.badges;
    missions = builder.missions;
  }

  public long getPoint() {
    return point;
  }

  public String getAdsMessage() {
    return adsMessage;
  }

  public String getPrivilegeMessage() {
    return privilegeMessage;
  }

  public ArrayList<SubmitSurveyModel.BuzzebeesEntity.BadgesAndMissionEntity> getBadges() {
    return badges;
  }

  public ArrayList<SubmitSurveyModel.BuzzebeesEntity.BadgesAndMissionEntity> getMissions() {
    return missions;
  }

  public long getBaht() {
    return baht;
  }

  public static final class Builder {
    private long point;
    /**
     * Stays 0 unless withBaht is called, and build copies it over the model's own -1 initial
     * value.
     */
    private long baht;
    private String adsMessage;
    private String privilegeMessage;
    private ArrayList<SubmitSurveyModel.BuzzebeesEntity.BadgesAndMissionEntity> badges;
    private ArrayList<SubmitSurveyModel.BuzzebeesEntity.BadgesAndMissionEntity> missions;

    public Builder withPoint(long val) {
      point = val;
      return this;
    }

    public Builder withBaht(long val) {
      baht = val;
      return this;
    }

    public Builder withAdsMessage(String val) {
      adsMessage = val;
      return this;
    }

    public Builder withPrivilegeMessage(String val) {
      privilegeMessage = val;
      return this;
    }

    public Builder withBadges(
        ArrayList<SubmitSurveyModel.BuzzebeesEntity.BadgesAndMissionEntity> val) {
      badges = val;
      return this;
    }

    public Builder withMissions(
        ArrayList<SubmitSurveyModel.BuzzebeesEntity.BadgesAndMissionEntity> val) {
      missions = val;
      return this;
    }

    public ActionSubmitSurveyModel build() {
      return new ActionSubmitSurveyModel(this);
    }
  }
}
