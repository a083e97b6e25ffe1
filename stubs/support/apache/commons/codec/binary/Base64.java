package support.apache.commons.codec.binary;

/**
 * The SDK's repackaged copy of commons-codec's Base64, handing on to commons-codec itself.
 */
public class Base64 {

	public static String encodeBase64String(byte[] binaryData) {
		return org.apache.commons.codec.binary.Base64.encodeBase64String(binaryData);
	}
}
