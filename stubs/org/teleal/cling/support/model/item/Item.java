/* Stand-in for the Cling UPnP library: a DIDL-Lite item. */
package org.teleal.cling.support.model.item;

import org.teleal.cling.support.model.DIDLObject;

public class Item extends DIDLObject {
}
