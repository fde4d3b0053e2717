package app.target

/**
 * Makes the target a request loads into.
 */
interface TargetFactory {
    fun createTarget(owner: TargetOwner): TargetHandle
}

/**
 * Owns the targets made for it.
 */
interface TargetOwner

/**
 * A target a request loads into.
 */
interface TargetHandle

/**
 * The settings targets are made with.
 */
class TargetConfig(val kind: Int)

/**
 * A target made from [config].
 */
class ConfigTarget(val config: TargetConfig, val kind: Int) : TargetHandle
