/*
 * Marker interface with no methods, held in MessageHandlerCenter's handler list.
 */
package com.selsatra.model_common;

public interface IMessageHandler {
}
