/*
 * Carries one count of updated stamps, fixed at construction; the no-argument constructor leaves
 * it at zero.
 */
package com.pelleren.libs.stamp_v1.models;

public class UpdateNotificationStampModel {
    private int updateStampCount;

    public UpdateNotificationStampModel(){}

    public UpdateNotificationStampModel(int updateStampCount) {
        this.updateStampCount = updateStampCount;
    }

    public int getUpdateStampCount() {
        return updateStampCount;
    }
}
