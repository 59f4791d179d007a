/*
 * An empty type with no fields or methods.
 */
package com.selsatra.favorite.model.dto;

public class FavDataCollaborateDTO {
}
