/*
 * Holds an app's debug flag and three strings, and moves them to and from protobuf wire bytes.
 * Each setter stores a value and raises a matching presence flag. writeTo emits only flagged
 * fields, in field order 1 to 4, and computeSerializedSize adds up the same fields, so the two
 * must change together. mergeFrom reads tags until the reader yields 0 or parseUnknownField
 * declines a tag, and parseFrom builds a fresh instance from a byte array.
 */
package com.xiaomi.push.protobuf;

import java.io.IOException;

import unnamed.ProtoMessage;
import unnamed.ProtoReader;
import unnamed.ProtoWriter;

public final class AppInfo extends ProtoMessage {
   /**
    * Each value field pairs with a presence flag, and the flag alone decides whether the field is
    * written: setting debug to false still puts it on the wire.
    */
   private boolean debug = false;
   private boolean hasDebug = false;
   private String packageName = "";
   private boolean hasPackageName = false;
   private String versionName = "";
   private boolean hasVersionName = false;
   private String channel = "";
   private boolean hasChannel = false;
   /**
    * A value of -1 means the size has not been computed yet. Setters leave it alone, so call
    * computeSerializedSize again after changing a field if you rely on getSerializedSize.
    */
   private int cachedSize = -1;

   public final boolean isDebug() {
      return this.debug;
   }

   public final AppInfo setDebug(boolean value) {
      this.hasDebug = true;
      this.debug = value;
      return this;
   }

   public final boolean hasDebugFlag() {
      return this.hasDebug;
   }

   public final String getPackageName() {
      return this.packageName;
   }

   public final AppInfo setPackageName(String value) {
      this.hasPackageName = true;
      this.packageName = value;
      return this;
   }

   public final boolean hasPackageNameFlag() {
      return this.hasPackageName;
   }

   public final String getVersionName() {
      return this.versionName;
   }

   public final AppInfo setVersionName(String value) {
      this.hasVersionName = true;
      this.versionName = value;
      return this;
   }

   public final boolean hasVersionNameFlag() {
      return this.hasVersionName;
   }

   public final String getChannel() {
      return this.channel;
   }

   public final AppInfo setChannel(String value) {
      this.hasChannel = true;
      this.channel = value;
      return this;
   }

   public final boolean hasChannelFlag() {
      return this.hasChannel;
   }

   /**
    * Fills this instance without clearing it first, so fields missing from the input keep their
    * earlier values, and when a tag repeats the last one read wins. Each case is a protobuf tag,
    * the field number shifted left three bits plus the wire type: 8 is field 1 as a varint, and
    * 18, 26 and 34 are fields 2 to 4 as length-delimited strings.
    */
   public final AppInfo mergeFrom(ProtoReader reader) {
      while(true) {
         int fieldTag = reader.readTag();
         switch(fieldTag) {
         case 0:
            return this;
         case 8:
            this.setDebug(reader.readBool());
            break;
         case 18:
            this.setPackageName(reader.readString());
            break;
         case 26:
            this.setVersionName(reader.readString());
            break;
         case 34:
            this.setChannel(reader.readString());
            break;
         default:
            // When parseUnknownField returns false for a tag, parsing stops early and returns the
            // fields read so far.
            if(!this.parseUnknownField(reader, fieldTag)) {
               return this;
            }
         }
      }
   }

   @Override
   public final ProtoMessage readFrom(ProtoReader reader) {
      return this.mergeFrom(reader);
   }

   @Override
   public final void writeTo(ProtoWriter writer) throws IOException {
      if(this.hasDebugFlag()) {
         writer.writeBool(1, this.isDebug());
      }

      if(this.hasPackageNameFlag()) {
         writer.writeString(2, this.getPackageName());
      }

      if(this.hasVersionNameFlag()) {
         writer.writeString(3, this.getVersionName());
      }

      if(this.hasChannelFlag()) {
         writer.writeString(4, this.getChannel());
      }

   }

   @Override
   public final int getSerializedSize() {
      if(this.cachedSize < 0) {
         this.computeSerializedSize();
      }

      return this.cachedSize;
   }

   @Override
   public final int computeSerializedSize() {
      // Counts only the fields whose flag is set, the same ones writeTo emits. For example, debug
      // plus packageName "abc" gives 2 bytes for the bool and 1 tag + 1 length + 3 bytes = 5 for
      // the string, 7 in all, and that total is cached.
      byte initial = 0;
      int size = initial;
      if(this.hasDebugFlag()) {
         this.isDebug();
         // a bool always takes one byte after its tag
         size = initial + (ProtoWriter.computeTagSize(1) + 1);
      }

      int total = size;
      if(this.hasPackageNameFlag()) {
         total = size + ProtoWriter.computeStringSize(2, this.getPackageName());
      }

      size = total;
      if(this.hasVersionNameFlag()) {
         size = total + ProtoWriter.computeStringSize(3, this.getVersionName());
      }

      total = size;
      if(this.hasChannelFlag()) {
         total = size + ProtoWriter.computeStringSize(4, this.getChannel());
      }

      this.cachedSize = total;
      return total;
   }

   /**
    * Creates an empty instance, passes the bytes to the inherited readFromBytes and casts the
    * result back.
    */
   public static AppInfo parseFrom(byte[] data) {
      return (AppInfo)(new AppInfo()).readFromBytes(data);
   }
}
