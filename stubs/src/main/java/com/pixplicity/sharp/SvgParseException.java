// Stand-in for com.pixplicity.sharp.SvgParseException: the Sharp library is not served by the
// registries the build uses. Thrown when the loaded data is not a valid SVG document.
package com.pixplicity.sharp;

public class SvgParseException extends RuntimeException {

    public SvgParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
