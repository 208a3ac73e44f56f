package com.obvavex.base.model.entity

import java.io.Serializable

/**
 * Marker of the entities the server sends and the app passes between screens.
 */
interface IEntity : Serializable
