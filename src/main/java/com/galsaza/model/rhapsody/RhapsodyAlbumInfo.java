package com.galsaza.model.rhapsody;

import com.galsaza.model.AlbumInfo;

/**
 * A track played from Rhapsody (Napster), whose artist and album ids are the service's own.
 */
public class RhapsodyAlbumInfo extends AlbumInfo {
}
