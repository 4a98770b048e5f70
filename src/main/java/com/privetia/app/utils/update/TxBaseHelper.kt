package com.privetia.app.utils.update

/** MainActivity2 creates one and uses none of it. */
class TxBaseHelper
