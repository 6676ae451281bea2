/*
 * Declares an empty package-private class with no members.
 */
package com.zalnera.videoplayer.Vast;

final class VastPlaceholder
{
}
