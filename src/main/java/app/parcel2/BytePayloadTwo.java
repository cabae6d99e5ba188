/*
 * Same shape as BytePayloadOne: passes bytes to BytePayload, defaults to TextCodec-encoded empty
 * string.
 */
package app.parcel2;

public final class BytePayloadTwo extends BytePayload {
   
   @Override public final byte[] defaultBytes() {
      return TextCodec.encode("");
   }
   
   public BytePayloadTwo(byte[] bytes) {
      super(bytes);
   }
}
