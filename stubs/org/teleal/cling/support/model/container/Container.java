/* Stand-in for the Cling UPnP library: a DIDL-Lite container. */
package org.teleal.cling.support.model.container;

import org.teleal.cling.support.model.DIDLObject;

public class Container extends DIDLObject {
}
