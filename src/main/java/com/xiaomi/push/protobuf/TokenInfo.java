/*
 * Holds a token, a secret and a scope as three optional strings and converts them to and from
 * protobuf fields 1 to 3. Setters raise presence flags that writeTo and computeSerializedSize both
 * read, so only set fields are written and counted. mergeFrom reads tags until 0 or until
 * parseUnknownField declines one, and parseFrom fills a fresh instance from a byte array.
 */
package com.xiaomi.push.protobuf;

import java.io.IOException;

import unnamed.ProtoMessage;
import unnamed.ProtoReader;
import unnamed.ProtoWriter;

public final class TokenInfo extends ProtoMessage {
   private String token = "";
   private boolean hasToken = false;
   private String secret = "";
   private boolean hasSecret = false;
   private String scope = "";
   private boolean hasScope = false;
   /**
    * A value of -1 means the size has not been computed yet. Setters leave it unchanged, so
    * recompute it after altering a field.
    */
   private int cachedSize = -1;

   public final String getToken() {
      return this.token;
   }

   public final TokenInfo setToken(String value) {
      this.hasToken = true;
      this.token = value;
      return this;
   }

   public final boolean hasTokenFlag() {
      return this.hasToken;
   }

   public final String getSecret() {
      return this.secret;
   }

   public final TokenInfo setSecret(String value) {
      this.hasSecret = true;
      this.secret = value;
      return this;
   }

   public final boolean hasSecretFlag() {
      return this.hasSecret;
   }

   public final String getScope() {
      return this.scope;
   }

   public final TokenInfo setScope(String value) {
      this.hasScope = true;
      this.scope = value;
      return this;
   }

   public final boolean hasScopeFlag() {
      return this.hasScope;
   }

   /**
    * Tags 10, 18 and 26 are fields 1 to 3 as length-delimited strings. Values already set stay
    * unless the input repeats their field, in which case the last one read wins.
    */
   public final TokenInfo mergeFrom(ProtoReader reader) {
      while(true) {
         int fieldTag = reader.readTag();
         switch(fieldTag) {
         case 0:
            return this;
         case 10:
            this.setToken(reader.readString());
            break;
         case 18:
            this.setSecret(reader.readString());
            break;
         case 26:
            this.setScope(reader.readString());
            break;
         default:
            // A tag that parseUnknownField declines ends the loop, keeping the fields parsed up to
            // that point.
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
      if(this.hasTokenFlag()) {
         writer.writeString(1, this.getToken());
      }

      if(this.hasSecretFlag()) {
         writer.writeString(2, this.getSecret());
      }

      if(this.hasScopeFlag()) {
         writer.writeString(3, this.getScope());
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
      // Example: a token of 20 ASCII chars, set alone, gives 1 tag byte, 1 length byte and 20
      // bytes, 22 in total, which is also cached.
      byte initial = 0;
      int size = initial;
      if(this.hasTokenFlag()) {
         size = initial + ProtoWriter.computeStringSize(1, this.getToken());
      }

      int total = size;
      if(this.hasSecretFlag()) {
         total = size + ProtoWriter.computeStringSize(2, this.getSecret());
      }

      size = total;
      if(this.hasScopeFlag()) {
         size = total + ProtoWriter.computeStringSize(3, this.getScope());
      }

      this.cachedSize = size;
      return size;
   }

   /**
    * Creates an empty instance, hands the bytes to the inherited readFromBytes and casts the
    * result back.
    */
   public static TokenInfo parseFrom(byte[] data) {
      return (TokenInfo)(new TokenInfo()).readFromBytes(data);
   }
}
