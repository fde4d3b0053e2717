package app.random

import java.util.Random

/**
 * Supplies the java.util.Random that draws are made from.
 */
abstract class RandomProvider {
    abstract fun random(): Random
}
