/*
 * Describes one node in a tree of selectable positions whose children are of the same type. The
 * id, id string and name are each kept in a primary and an alternate field; setters write both,
 * and getters return the primary unless it is 0 or empty, then fall back to the alternate.
 * Parceling writes all six of those fields, the has-more flag as a byte, and then the children
 * recursively through CREATOR.
 */
package com.vallenix.android.essay.feature.jam.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.vallenix.android.common.data.BaseData;

import java.util.List;

import unnamed.StringUtils;

public class JamEnrollPositionMeta extends BaseData implements Parcelable {
    // 备用字段，positionId 为 0 时使用
    private long id;

    private long positionId;

    // 备用字段，positionIdStr 为空时使用
    private String idStr;

    private String positionIdStr;

    // 备用字段，positionName 为空时使用
    private String name;

    private String positionName;

    private boolean hashMore;

    private List<JamEnrollPositionMeta> children;

    /**
     * Example: positionId 0 with id 42 returns 42; positionId 7 returns 7 whatever id holds.
     */
    public long getPositionId() {
        return positionId != 0 ? positionId : id;
    }

    public void setPositionId(long positionId) {
        this.id = positionId;
        this.positionId = positionId;
    }

    /**
     * When StringUtils.isEmpty reports positionIdStr empty, idStr is returned as it stands, even
     * if it is null.
     */
    public String getPositionIdStr() {
        return !StringUtils.isEmpty(positionIdStr) ? positionIdStr : idStr;
    }

    /**
     * Setting through here makes both fields equal, so the fallback only matters for values filled
     * some other way, such as by the Parcel constructor.
     */
    public void setPositionIdStr(String positionIdStr) {
        this.idStr =positionIdStr;
        this.positionIdStr = positionIdStr;
    }

    public String getPositionName() {
        return !StringUtils.isEmpty(positionName) ? positionName : name;
    }

    public void setPositionName(String positionName) {
        this.name = positionName;
        this.positionName = positionName;
    }

    public boolean isHasMore() {
        return hashMore;
    }

    public void setHasMore(boolean hashMore) {
        this.hashMore = hashMore;
    }

    public List<JamEnrollPositionMeta> getChildren() {
        return children;
    }

    public void setChildren(List<JamEnrollPositionMeta> children) {
        this.children = children;
    }

    public static final Creator<JamEnrollPositionMeta> CREATOR = new JamEnrollPositionMetaCreator();

    public JamEnrollPositionMeta() {

    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.positionId);
        dest.writeLong(this.id);
        dest.writeString(this.positionIdStr);
        dest.writeString(this.idStr);
        dest.writeString(this.positionName);
        dest.writeString(this.name);
        // The flag travels as byte 1 or 0; the constructor treats any nonzero byte as true.
        dest.writeByte(this.hashMore ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.children);
    }


    protected JamEnrollPositionMeta(Parcel in) {
        this.positionId = in.readLong();
        this.id = in.readLong();
        this.positionIdStr = in.readString();
        this.idStr = in.readString();
        this.positionName = in.readString();
        this.name = in.readString();
        this.hashMore = in.readByte() != 0;
        // Children are rebuilt recursively with this class's CREATOR; a null children list is read
        // back as null.
        this.children = in.createTypedArrayList(CREATOR);
    }
}
