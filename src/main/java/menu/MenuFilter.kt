package menu

/** Which menu entries app.service.HomeService observes; nothing in the app filters menus yet. */
class MenuFilter
