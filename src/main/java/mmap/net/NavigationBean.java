/*
 * Serializable holder for a target's coordinates and name and a start name.
 */
package mmap.net;

import java.io.Serializable;

public class NavigationBean implements Serializable {


    public double tagLatitude, tagLongitude;
    public String tagName, startName;


}
