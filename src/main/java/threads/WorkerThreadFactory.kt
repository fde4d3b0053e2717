package threads

typealias WorkerThreadFactory = java.util.concurrent.ThreadFactory
