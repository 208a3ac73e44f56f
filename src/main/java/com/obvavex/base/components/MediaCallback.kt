/*
 * Declares an empty marker interface that has no members.
 */
package com.obvavex.base.components

interface MediaCallback
