/*
 * Mutable bean holding campaign and item identifiers, counts, flags, messages and a nested
 * BuzzebeesEntity, which holds points, an updated-points record and badge and mission lists. Every
 * field except WalletAmount has a plain setter and getter. Nothing here validates a value or ties
 * one field to another, so callers fill the bean through the setters and read it back through the
 * getters.
 */
package com.pelleren.libs.v2.models.survey;

import java.util.ArrayList;

public class SubmitSurveyModel {

  /**
   * Fields keep their capitalised names and are package-private, so classes in this package can
   * read or set them without the accessors.
   */
  int CampaignId;
  int ItemNumber;
  String Serial;
  int AgencyId;
  int CatId;
  String Name;
  /**
   * Declared as Object, so any value or null is accepted and getNextRedeemDate returns it uncast;
   * callers check the runtime type before use.
   */
  Object NextRedeemDate;
  /**
   * Stored as an int rather than a date type, so whatever unit it carries is passed through
   * unconverted.
   */
  int CurrentDate;
  Object PrivilegeMessage;
  int RedeemCount;
  int UseCount;
  int Qty;
  boolean IsConditionPass;
  Object ConditionAlert;
  boolean IsNotAutoUse;
  Object PointType;
  String RedeemKey;
  String AdsMessage;
  BuzzebeesEntity buzzebees;
  /**
   * Starts at -1 and this class has no setter for it, so getWalletAmount yields -1 unless package
   * code assigns the field directly.
   */
  int WalletAmount = -1;

  public void setCampaignId(int CampaignId) {
    this.CampaignId = CampaignId;
  }

  public void setItemNumber(int ItemNumber) {
    this.ItemNumber = ItemNumber;
  }

  public void setSerial(String Serial) {
    this.Serial = Serial;
  }

  public void setAgencyId(int AgencyId) {
    this.AgencyId = AgencyId;
  }

  public void setCatId(int CatId) {
    this.CatId = CatId;
  }

  public void setName(String Name) {
    this.Name = Name;
  }

  public void setNextRedeemDate(Object NextRedeemDate) {
    this.NextRedeemDate = NextRedeemDate;
  }

  public void setCurrentDate(int CurrentDate) {
    this.CurrentDate = CurrentDate;
  }

  public void setPrivilegeMessage(Object PrivilegeMessage) {
    this.PrivilegeMessage = PrivilegeMessage;
  }

  public void setRedeemCount(int RedeemCount) {
    this.RedeemCount = RedeemCount;
  }

  public void setUseCount(int UseCount) {
    this.UseCount = UseCount;
  }

  public void setQty(int Qty) {
    this.Qty = Qty;
  }

  public void setIsConditionPass(boolean IsConditionPass) {
    this.IsConditionPass = IsConditionPass;
  }

  public void setConditionAlert(Object ConditionAlert) {
    this.ConditionAlert = ConditionAlert;
  }

  public void setIsNotAutoUse(boolean IsNotAutoUse) {
    this.IsNotAutoUse = IsNotAutoUse;
  }

  public void setPointType(Object PointType) {
    this.PointType = PointType;
  }

  public void setRedeemKey(String RedeemKey) {
    this.RedeemKey = RedeemKey;
  }

  public void setAdsMessage(String AdsMessage) {
    this.AdsMessage = AdsMessage;
  }

  public void setBuzzebees(BuzzebeesEntity buzzebees) {
    this.buzzebees = buzzebees;
  }

  public int getCampaignId() {
    return CampaignId;
  }

  public int getItemNumber() {
    return ItemNumber;
  }

  public String getSerial() {
    return Serial;
  }

  public int getAgencyId() {
    return AgencyId;
  }

  public int getCatId() {
    return CatId;
  }

  public String getName() {
    return Name;
  }

  public Object getNextRedeemDate() {
    return NextRedeemDate;
  }

  public int getCurrentDate() {
    return CurrentDate;
  }

  public Object getPrivilegeMessage() {
    return PrivilegeMessage;
  }

  public int getRedeemCount() {
    return RedeemCount;
  }

  public int getUseCount() {
    return UseCount;
  }

  public int getQty() {
    return Qty;
  }

  /**
   * The getter name repeats the field's Is prefix, giving isIsConditionPass rather than
   * isConditionPass; isIsNotAutoUse follows the same pattern.
   */
  public boolean isIsConditionPass() {
    return IsConditionPass;
  }

  public Object getConditionAlert() {
    return ConditionAlert;
  }

  public boolean isIsNotAutoUse() {
    return IsNotAutoUse;
  }

  public Object getPointType() {
    return PointType;
  }

  public String getRedeemKey() {
    return RedeemKey;
  }

  public String getAdsMessage() {
    return AdsMessage;
  }

  public BuzzebeesEntity getBuzzebees() {
    return buzzebees;
  }

  public int getWalletAmount() {
    return WalletAmount;
  }

  /**
   * Nested points summary: a points total, an UpdatedPointsEntity, a description, and separate
   * badge and mission lists that share one element type.
   */
  public static class BuzzebeesEntity {
    int points;
    UpdatedPointsEntity updated_points;
    String description;
    ArrayList<BadgesAndMissionEntity> badges;
    ArrayList<BadgesAndMissionEntity> missions;

    public void setPoints(int points) {
      this.points = points;
    }

    public void setUpdated_points(UpdatedPointsEntity updated_points) {
      this.updated_points = updated_points;
    }

    public void setDescription(String description) {
      this.description = description;
    }

    /**
     * Keeps the caller's list reference without copying it, so later edits to that list show
     * through getBadges.
     */
    public void setBadges(ArrayList<BadgesAndMissionEntity> badges) {
      this.badges = badges;
    }

    public void setMissions(ArrayList<BadgesAndMissionEntity> missions) {
      this.missions = missions;
    }

    public int getPoints() {
      return points;
    }

    public UpdatedPointsEntity getUpdated_points() {
      return updated_points;
    }

    public String getDescription() {
      return description;
    }

    public ArrayList<BadgesAndMissionEntity> getBadges() {
      return badges;
    }

    public ArrayList<BadgesAndMissionEntity> getMissions() {
      return missions;
    }

    /**
     * One entry of either the badges or the missions list; the same type serves both, and
     * ActionSubmitSurveyModel reuses it for its own lists.
     */
    public static class BadgesAndMissionEntity {
      String id;
      String name;
      int level;
      int points;
      boolean unlocked_by_others;
      /**
       * auto_redeem and fb_description are Object-typed, so their getters return whatever was
       * stored without casting it.
       */
      Object auto_redeem;
      String description;
      Object fb_description;
      /**
       * This is the only capitalised field in the class, which is why its getter is named
       * isIsSkipNoti.
       */
      boolean IsSkipNoti;

      public void setId(String id) {
        this.id = id;
      }

      public void setName(String name) {
        this.name = name;
      }

      public void setLevel(int level) {
        this.level = level;
      }

      public void setPoints(int points) {
        this.points = points;
      }

      public void setUnlocked_by_others(boolean unlocked_by_others) {
        this.unlocked_by_others = unlocked_by_others;
      }

      public void setAuto_redeem(Object auto_redeem) {
        this.auto_redeem = auto_redeem;
      }

      public void setDescription(String description) {
        this.description = description;
      }

      public void setFb_description(Object fb_description) {
        this.fb_description = fb_description;
      }

      public void setIsSkipNoti(boolean IsSkipNoti) {
        this.IsSkipNoti = IsSkipNoti;
      }

      public String getId() {
        return id;
      }

      public String getName() {
        return name;
      }

      public int getLevel() {
        return level;
      }

      public int getPoints() {
        return points;
      }

      public boolean isUnlocked_by_others() {
        return unlocked_by_others;
      }

      public Object getAuto_redeem() {
        return auto_redeem;
      }

      public String getDescription() {
        return description;
      }

      public Object getFb_description() {
        return fb_description;
      }

      public boolean isIsSkipNoti() {
        return IsSkipNoti;
      }
    }

    /**
     * Pairs a points value with a time value; both are plain ints, and the setters apply no range
     * checks.
     */
    public static class UpdatedPointsEntity {
      int points;
      int time;

      public void setPoints(int points) {
        this.points = points;
      }

      public void setTime(int time) {
        this.time = time;
      }

      public int getPoints() {
        return points;
      }

      public int getTime() {
        return time;
      }
    }
  }
}
