/*
 * Describes a device with six optional string fields and encodes and decodes them as protobuf
 * fields 1 to 6. All six follow one pattern. A setter stores the string and raises a presence
 * flag. writeTo emits the string only when it is flagged. computeSerializedSize adds its
 * length-delimited size under the same condition and caches the sum. mergeFrom reads tags until
 * the reader yields 0 or parseUnknownField declines a tag.
 */
package com.xiaomi.push.protobuf;

import java.io.IOException;

import unnamed.ProtoMessage;
import unnamed.ProtoReader;
import unnamed.ProtoWriter;

public final class DeviceInfo extends ProtoMessage {
   /**
    * Strings start empty with their flags down. A string explicitly set to empty is still written,
    * as a tag byte and a zero length, while an unset one writes nothing at all.
    */
   private String model = "";
   private boolean hasModel = false;
   private String brand = "";
   private boolean hasBrand = false;
   private String osVersion = "";
   private boolean hasOsVersion = false;
   private String region = "";
   private boolean hasRegion = false;
   private String appVersion = "";
   private boolean hasAppVersion = false;
   private String channel = "";
   private boolean hasChannel = false;
   /**
    * A value of -1 means not computed yet. Setters leave it as is, so call computeSerializedSize
    * again after a change.
    */
   private int cachedSize = -1;

   public final String getModel() {
      return this.model;
   }

   public final DeviceInfo setModel(String value) {
      this.hasModel = true;
      this.model = value;
      return this;
   }

   public final boolean hasModelValue() {
      return this.hasModel;
   }

   public final String getBrand() {
      return this.brand;
   }

   public final DeviceInfo setBrand(String value) {
      this.hasBrand = true;
      this.brand = value;
      return this;
   }

   public final boolean hasBrand() {
      return this.hasBrand;
   }

   public final String getOsVersion() {
      return this.osVersion;
   }

   public final DeviceInfo setOsVersion(String value) {
      this.hasOsVersion = true;
      this.osVersion = value;
      return this;
   }

   public final boolean hasOsVersion() {
      return this.hasOsVersion;
   }

   public final String getRegion() {
      return this.region;
   }

   public final DeviceInfo setRegion(String value) {
      this.hasRegion = true;
      this.region = value;
      return this;
   }

   public final boolean hasRegion() {
      return this.hasRegion;
   }

   public final String getAppVersion() {
      return this.appVersion;
   }

   public final DeviceInfo setAppVersion(String value) {
      this.hasAppVersion = true;
      this.appVersion = value;
      return this;
   }

   public final boolean hasAppVersion() {
      return this.hasAppVersion;
   }

   public final String getChannel() {
      return this.channel;
   }

   public final DeviceInfo setChannel(String value) {
      this.hasChannel = true;
      this.channel = value;
      return this;
   }

   public final boolean hasChannel() {
      return this.hasChannel;
   }

   /**
    * Tags 10, 18, 26, 34, 42 and 50 are fields 1 to 6, each computed as the field number times 8
    * plus wire type 2. Fields already set stay unless the input repeats them, and the last
    * occurrence wins.
    */
   public final DeviceInfo mergeFrom(ProtoReader reader) {
      while(true) {
         int fieldTag = reader.readTag();
         switch(fieldTag) {
         case 0:
            return this;
         case 10:
            this.setModel(reader.readString());
            break;
         case 18:
            this.setBrand(reader.readString());
            break;
         case 26:
            this.setOsVersion(reader.readString());
            break;
         case 34:
            this.setRegion(reader.readString());
            break;
         case 42:
            this.setAppVersion(reader.readString());
            break;
         case 50:
            this.setChannel(reader.readString());
            break;
         default:
            // A tag that parseUnknownField declines ends parsing early, keeping the fields read so
            // far.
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
      // Fields go out in ascending number order. mergeFrom accepts them in any order because it
      // switches on each tag.
      if(this.hasModelValue()) {
         writer.writeString(1, this.getModel());
      }

      if(this.hasBrand()) {
         writer.writeString(2, this.getBrand());
      }

      if(this.hasOsVersion()) {
         writer.writeString(3, this.getOsVersion());
      }

      if(this.hasRegion()) {
         writer.writeString(4, this.getRegion());
      }

      if(this.hasAppVersion()) {
         writer.writeString(5, this.getAppVersion());
      }

      if(this.hasChannel()) {
         writer.writeString(6, this.getChannel());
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
      // Example: model "M1" and region "CN" each cost 1 tag byte + 1 length byte + 2 bytes = 4, so
      // 8 in total. Non-ASCII text counts its UTF-8 bytes, not its chars.
      byte initial = 0;
      int size = initial;
      if(this.hasModelValue()) {
         size = initial + ProtoWriter.computeStringSize(1, this.getModel());
      }

      int total = size;
      if(this.hasBrand()) {
         total = size + ProtoWriter.computeStringSize(2, this.getBrand());
      }

      size = total;
      if(this.hasOsVersion()) {
         size = total + ProtoWriter.computeStringSize(3, this.getOsVersion());
      }

      total = size;
      if(this.hasRegion()) {
         total = size + ProtoWriter.computeStringSize(4, this.getRegion());
      }

      size = total;
      if(this.hasAppVersion()) {
         size = total + ProtoWriter.computeStringSize(5, this.getAppVersion());
      }

      total = size;
      if(this.hasChannel()) {
         total = size + ProtoWriter.computeStringSize(6, this.getChannel());
      }

      this.cachedSize = total;
      return total;
   }
}
