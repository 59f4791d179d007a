/*
 * Holds only the id of one album photo to delete.
 */
package dranodor.net.req.photos;

import java.io.Serializable;

/**
 * 要删除的照片
 */
public class PhotoDeleteBean implements Serializable {
    public String id;
}
