/*
 * Wraps bytes through BytePayload; defaultBytes returns TextCodec's encoding of an empty string.
 */
package app.parcel2;

public final class BytePayloadOne extends BytePayload {
   
   @Override public final byte[] defaultBytes() {
      return TextCodec.encode("");
   }
   
   public BytePayloadOne(byte[] bytes) {
      super(bytes);
   }
}
