package t9

/** Posted on the EventBus when the user's subgroup changes. */
class SubgroupEvent
